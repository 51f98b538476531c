package com.qualara.shared.core_tools.file;

import java.io.File;
import java.net.URI;

/**
 * Class calls to manage files of all types.
 */
@SuppressWarnings("serial")
public class SpssFile extends File
{
    /** Helper constant for extension separator */
    public static final String extensionSeparator = ".";
    /** Helper constant for extension separator */
    public static final char extensionSeparatorChar = '.';

    /**
     * Creates a new SpssFile instance with the specified pathname.
     */
    public SpssFile(String pathname)
    {
        super(pathname);
    }

    /**
     * Creates a new SpssFile instance with the specified parent and child names.
     */
    public SpssFile(String parent, String child)
    {
        super(parent, child);
    }

    /**
     * Creates a new SpssFile instance with the specified parent and child names.
     */
    public SpssFile(File parent, String child)
    {
        super(parent, child);
    }

    /**
     * Creates a new SpssFile using the file represented by the provided URI.
     */
    public SpssFile(URI uri)
    {
        super(uri);
    }

    /**
     * Recursively delete a file or directory.
     *
     * @param target The target of the delete operation.
     * @return True if the delete was successful, otherwise false.
     */
    public static boolean
    recursiveDelete(File target)
    {
        if ( target.isDirectory() )
        {
            // Only directories are listed; a plain file goes straight to the final delete.
            // listFiles can still return null on an I/O error.
            for (File child : target.listFiles() )
            {
                // Results of child deletes are ignored; a failed child leaves the directory
                // non-empty, and the final delete then reports false.
                if ( child.isDirectory() )
                    recursiveDelete(child);
                else
                    child.delete();
            }
        }
        // Reached also when the target does not exist, in which case delete returns false.
        return target.delete();
    }

    /**
     * Recursively delete the default file or directory.
     *
     * @return The result returned by {@link #recursiveDelete(File)}.
     */
    public boolean
    recursiveDelete()
    {
        return recursiveDelete(this);
    }


    /**
     * The "deleteDirectory" operation consists of two steps, the first of
     * which is moving the source directory into the destination parent
     * directory and the second is deletion of the entire directory tree.
     *
     * Any existing directory of the same name in the destination parent is
     * deleted first, and the destination parent is created if it is missing.
     * The return value of the final recursive delete is ignored.
     *
     * @param sourceDirectory Reference to the file that is the source directory.
     * @param destParent The path to the parent of the directory that will be the destination directory.
     * @return true if no errors occur.
     */
    public static boolean
    deleteDirectory(File sourceDirectory, String destParent)
    {
        // A source that is not a directory fails at once and nothing is touched.
        boolean succeeded = sourceDirectory.isDirectory();

        if ( succeeded )
        {
            File sourceDir = sourceDirectory;
            File destParentDir = new File(destParent);
            File destDir = new File(destParent +
                    File.separator +
                    sourceDir.getName() );

            // An existing tree of the same name at the destination must go first, or the rename
            // could collide with it; if that delete fails, nothing is moved.
            if ( destDir.exists() ) {
                succeeded = recursiveDelete(destDir);
            }

            if ( succeeded )
            {
                if ( destParentDir.exists() == false ) {
                    succeeded = destParentDir.mkdirs();
                }

                if ( succeeded )
                {
                    // the rename directory operation moves the entire tree.
                    //
                    succeeded = renameDirectory(sourceDir, destDir);

                    // The moved tree is deleted, but the result is ignored, so true means the move
                    // worked, not that the files are gone.
                    if ( succeeded ) {
                        recursiveDelete(destDir);
                    }
                }
            }
        }

        return succeeded;
    }

    /**
     * A convenience wrapper for static method renameDirectory.
     *
     * @param sourceDir The source directory.
     * @param destDir The destination directory.
     * @return True if the operation was successful, otherwise false.
     */
    public static boolean
    renameDirectory(File sourceDir, File destDir)
    {
        return renameDirectory( sourceDir.getAbsolutePath(),
                destDir.getAbsolutePath() );
    }

    /**
     * A wrapper fn for renameTo that guards against renaming something
     * that is not a directory.
     *
     * @param sourceDirectory The source directory.
     * @param destDirectory The destination directory.
     * @return true if no errors occur.
     */
    public static boolean
    renameDirectory(String sourceDirectory, String destDirectory)
    {
        boolean succeeded = false;
        File source = new File(sourceDirectory);

        if ( source.exists() && source.isDirectory() )
        {
            // renameTo may fail across file systems, so the destination parent should be on the
            // same volume as the source.
            succeeded = source.renameTo(new File(destDirectory));
        }

        return succeeded;
    }

    /**
     * Returns the filename component of the pathname represented by this
     * abstract pathname excluding the file extension if present.
     *
     * @return A side-affect-free, non-null string.
     * @see #getName()
     * @see #getExtension()
     * @see #hasExtension()
     * @see #hasExtension(Extension)
     */
    public String
    getBasename()
    {
        String name = getName();
        // Only the last separator counts: "a.tar.gz" gives basename "a.tar"; ".profile" gives an
        // empty basename.
        int indexOfExt = name.lastIndexOf(extensionSeparatorChar);
        if ( indexOfExt != -1 ) {
            name = name.substring(0, indexOfExt);
        }
        return name;
    }


    /**
     * Returns the extension of the abstract pathname's filename component. If the filename does not
     * contain an extension, an empty string is returned.
     *
     * @return A side-affect-free, non-null string.
     * @see #getName()
     * @see #getBasename()
     * @see #hasExtension()
     * @see #hasExtension(Extension)
     */
    public String
    getExtension()
    {
        String name = getName();
        String ext = "";
        int indexOfExt = name.lastIndexOf(extensionSeparatorChar);
        if ( indexOfExt != -1 ) {
            // A trailing dot gives an empty extension: "data." yields "".
            ext = name.substring(indexOfExt+1);
        }
        return ext;
    }


    /**
     * Tells if this abstract pathname has an extension.
     *
     * @return {@code true} if the filename component contains an extension, otherwise {@code false}.
     * @see #getExtension()
     * @see #hasExtension(Extension)
     */
    public boolean
    hasExtension()
    {
        String name = getName();
        // True for any dot, including "data." whose getExtension() is empty, so this can disagree
        // with hasExtension(Extension.EMPTY).
        return name.contains(extensionSeparator);
    }


    /**
     * Tells if this abstract pathname has the specified extension.
     *
     * @param extension Filename extension to compare against.
     * @return {@code true} if the extension matches, otherwise {@code false}.
     * @see #getExtension()
     * @see #hasExtension()
     */
    public boolean
    hasExtension(Extension extension)
    {
        boolean hasExt = false;
        String name = getName();
        String ext = "";
        int indexOfExt = name.lastIndexOf(extensionSeparatorChar);
        if ( indexOfExt != -1 ) {
            ext = name.substring(indexOfExt+1);
        }

        switch ( extension )
        {
            // EMPTY matches names with no dot and names ending in a dot.
            case EMPTY:
                hasExt = ext.length() == 0;
                break;
            case BITMAP:
            case ENHANCED_METAFILE:
            case ENCAPSULATED_POSTSCRIPT:
            case EXCEL:
                hasExt = ext.equalsIgnoreCase(extension.getValue());
                break;
            case HYPERTEXT_MARKUP_LANGUAGE:
                // Both the enum value and the four-letter variant match; the same holds for jpeg
                // and tiff below.
                hasExt = ext.equalsIgnoreCase(extension.getValue()) ||
                        ext.equalsIgnoreCase("html");
                break;
            case JOINT_PHOTOGRAPHIC_EXPERTS_GROUP:
                hasExt = ext.equalsIgnoreCase(extension.getValue()) ||
                        ext.equalsIgnoreCase("jpeg");
                break;
            case PORTABLE_DOCUMENT_FORMAT:
            case PORTABLE_NETWORK_GRAPHICS:
            case POWER_POINT:
            case SPSS_WINWRAP_SCRIPT:
            case SPSS_DATASOURCE:
            case SPSS_LEGACY_PRODUCTION_JOB:
            case SPSS_LEGACY_VIEWER:
            case SPSS_PRODUCTION_JOB:
            case SPSS_SYNTAX:
            case SPSS_VIEWER:
                hasExt = ext.equalsIgnoreCase(extension.getValue());
                break;
            case TAGGED_IMAGE_FILE_FORMAT:
                hasExt = ext.equalsIgnoreCase(extension.getValue()) ||
                        ext.equalsIgnoreCase("tiff");
                break;
            case TEXT:
            case WORD_RTF:
                hasExt = ext.equalsIgnoreCase(extension.getValue());
                break;
            default:
                break;
        }

        return hasExt;
    }


    /**
     * Enumeration of powerstrip supported extensions.
     */
    public enum Extension
    {
        EMPTY(""),
        BITMAP("bmp"),
        ENHANCED_METAFILE("emf"),
        ENCAPSULATED_POSTSCRIPT("eps"),
        EXCEL("xls"),
        HYPERTEXT_MARKUP_LANGUAGE("htm"),
        JOINT_PHOTOGRAPHIC_EXPERTS_GROUP("jpg"),
        PORTABLE_DOCUMENT_FORMAT("pdf"),
        PORTABLE_NETWORK_GRAPHICS("png"),
        POWER_POINT("ppt"),
        SPSS_WINWRAP_SCRIPT("wwd"),
        SPSS_DATASOURCE("sav"),
        SPSS_LEGACY_PRODUCTION_JOB("spp"),
        SPSS_LEGACY_VIEWER("spo"),
        SPSS_PRODUCTION_JOB("spj"),
        SPSS_SYNTAX("sps"),
        SPSS_VIEWER("spv"),
        TAGGED_IMAGE_FILE_FORMAT("tif"),
        TEXT("txt"),
        WORD_RTF("doc");

        private final String value;

        private Extension(final String value)
        {
            this.value = value;
        }

        /**
         * @return the extension text without the separator
         */
        public String getValue()
        {
            return value;
        }
    }

}
