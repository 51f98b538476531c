package com.qualara.shared.syntaxeditor;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A convenience implementation of FileFilter that filters out
 * all files except for those type extension that it knows about.
 *
 * Extensions are the portion of the file name that begins
 * after the last ".".
 */
public class ExtensionFileFilter extends FileFilter
{
  String description;
  String [] extensions;

  /**
   * Constructor for ExtensionFileFilter object
   *
   * @param description file description
   * @param extension file extension
   */
  public ExtensionFileFilter(String description, String extension)
  {
    this(description, new String[]
         {
           extension
         });
  }


  /**
   * Constructor for ExtensionFileFilter object
   *
   * @param description file description
   * @param extensions file extension array
   */
  public ExtensionFileFilter(String description, String[] extensions)
  {
    if (description == null)
    {
      // With no description it falls back to the first extension and the count, for example "txt{
      // 2} ". This fails on an empty array.
      this.description = extensions[0] + "{ " + extensions.length + "} ";
    } else
    {
      this.description = description;
    }
    // A copy is taken so that lowercasing does not change the caller's array.
    this.extensions = extensions.clone();
    toLower(this.extensions);
  }

  private void toLower(String array[])
  {
    for (int i=0, n=array.length; i<n; i++)
    {
      array[i] = array[i].toLowerCase();
    }
  }

  public String getDescription()
  {
    return description;
  }

  public boolean accept(File file)
  {
    // Directories are always accepted so the chooser can still navigate.
    if (file.isDirectory()) return true;

    String path = file.getAbsolutePath().toLowerCase();
    for (int i = 0, n = extensions.length; i<n; i++)
    {
      String extension = extensions[i];
      // A dot must come directly before the extension, so "x.sps" matches "sps" and "xsps" does
      // not. A path no longer than the extension throws an index error.
      if ((path.endsWith(extension) && (path.charAt(path.length()-extension.length() - 1)) == '.'))
      {
        return true;
      }
    }
    return false;
  }

}
