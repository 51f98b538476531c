/*
 * Tests SpssFile: splitting a name into basename and extension, and its file system helpers on
 * temporary directories. These cover recursive delete of a tree, renaming a directory and deleting
 * one with a trash path.
 */
package com.qualara.shared.core_tools.file;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SpssFileTest
{
    @Test
    public void basenameAndExtension()
    {
        // Only the last dot splits the name, so "report.tar.gz" gives basename "report.tar" and
        // extension "gz".
        SpssFile file = new SpssFile("/tmp/report.tar.gz");
        assertEquals("report.tar", file.getBasename());
        assertEquals("gz", file.getExtension());
        assertTrue(file.hasExtension());
        assertFalse(new SpssFile("README").hasExtension());
        // A trailing dot counts as having an extension, one that matches Extension.EMPTY; the next
        // line expects BITMAP to match the upper case "BMP".
        assertTrue(new SpssFile("data.").hasExtension(SpssFile.Extension.EMPTY));
        assertTrue(new SpssFile("chart.BMP").hasExtension(SpssFile.Extension.BITMAP));
    }

    @Test
    public void recursiveDeleteRemovesTree() throws Exception
    {
        File root = Files.createTempDirectory("file").toFile();
        File sub = new File(root, "a/b");
        assertTrue(sub.mkdirs());
        assertTrue(new File(sub, "f.txt").createNewFile());
        assertTrue(new SpssFile(root.getPath()).recursiveDelete());
        assertFalse(root.exists());
    }

    @Test
    public void renameAndDeleteDirectory() throws Exception
    {
        File root = Files.createTempDirectory("file").toFile();
        File source = new File(root, "src");
        assertTrue(new File(source, "inner").mkdirs());
        File moved = new File(root, "moved");
        assertTrue(SpssFile.renameDirectory(source, moved));
        assertTrue(new File(moved, "inner").isDirectory());
        // Renaming a directory that does not exist returns false.
        assertFalse(SpssFile.renameDirectory(new File(root, "missing"), source));

        String trash = new File(root, "trash").getPath();
        // Deleting with a trash path removes the directory and leaves no entry named after it
        // under that path.
        assertTrue(SpssFile.deleteDirectory(moved, trash));
        assertFalse(moved.exists());
        assertFalse(new File(trash, "moved").exists());
        // Cleans up the temporary root with the static recursiveDelete; its result is not checked.
        SpssFile.recursiveDelete(root);
    }
}
