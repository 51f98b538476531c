/*
 * Static helpers for path strings and files. They split a name into directory, base name and
 * extension, and they add, replace and check extensions, including patterns that end in '*'. They
 * also build and clean file names and do simple file work: copy, backup, create, temporary
 * directory, delete a directory's files, and write a log. Most name parsing accepts both '/' and
 * the platform separator, but getSharedPathPrefix and getRelativePath split on File.separator
 * only. The extension helpers build on getBaseNameAndExtension, so dots in directory names are
 * ignored, and the File overloads pass on to the String versions. No state is kept between calls.
 */
package com.qualara.shared.syntaxeditor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * 파일 유틸리티 클래스
 */
class FileUtil {
	/**
	 * The char forms are used by createFileName to spot a trailing separator; the String forms
	 * below are used by getDirectorySeparator.
	 */
	static final char BACK_SLASH_CHAR = '\\';
	static final char FORWARD_SLASH_CHAR = '/';
	
	protected static final String BACK_SLASH = "\\";
	protected static final String FORWARD_SLASH = "/";
	
	protected FileUtil() {}
	
	/**
	 * Replaces the last component of parentDir with fileName, splitting and rejoining on
	 * File.separator. With "/" as separator, ("a/b/c", "x") gives "a/b/x"; a parentDir with no
	 * separator gives just fileName.
	 */
	static String getSharedPathPrefix(String parentDir, String fileName) {
		// The separator is quoted so that the regex matches exactly one platform separator.
		String[] tokenizedParents  = parentDir.split(Pattern.quote(File.separator));
		
		String sPrefix = "";
		for (int i = 0; i < tokenizedParents.length-1; i++) {
			sPrefix += tokenizedParents[i] + File.separator;
		}
		
		sPrefix += fileName;
		
		return sPrefix;
	}
	
	/**
	 * Return path to aPath relative to aDirectoryPath
	 */
	static String getRelativePath(String aDirectoryPath, String aPath)
	{
	    // Same quoted-separator regex as getSharedPathPrefix, splitting on each platform separator.
	    String[] baseComponents = aPath.split(Pattern.quote(File.separator));
	    String[] pathComponents = aDirectoryPath.split(Pattern.quote(File.separator));

	    // skip the common components
	    int commonIndex = 0;
	    // The loop leaves commonIndex at the first differing index, or at the last index compared
	    // when all of them match. The last component of aDirectoryPath is never turned into "..",
	    // so it acts like a file inside the directory. With "/", ("/a/b/c", "/a/x/y") splits to
	    // ["","a","b","c"] and ["","a","x","y"]; commonIndex is 2, one "../" is emitted, then
	    // "x/y/" is added, giving "../x/y".
	    for (int i = 0; i < pathComponents.length && i < baseComponents.length; i++)
	    {
	        commonIndex = i;
	        if (!pathComponents[i].equals(baseComponents[i])) break;
	    }

	    String result = "";

	    for (int i = commonIndex; i < pathComponents.length-1; i++)
	    {
	        result += ".." + File.separator;
	    }
	    
	    for (int i = commonIndex; i < baseComponents.length; i++)
	    {
	        result += baseComponents[i] + File.separator;
	    }
	    
	    // Strips the trailing separator left by the last loop; a result of two characters or fewer
	    // keeps it.
	    if (result.length() > 2) {
	        result = result.substring(0, result.length()-1); // Remove the last File.separator
	    }
	    
	    return result;
	}

	static String getBaseName(String pathFileName) {
		String fileName = getBaseNameAndExtension(pathFileName);
		
		// index > 0 means a leading dot is not an extension: "dir/archive.tar.gz" gives
		// "archive.tar", while ".profile" stays ".profile".
		int index = fileName.lastIndexOf('.');
		if (index > 0) {
			return fileName.substring(0, index);
		}
		return fileName;
	}
	
	static String getBaseName(File file) {
		return getBaseName(file.getName());
	}
	
	static String getDirectoryName(File file) {
		String filePath = file.getPath();
		return getDirectoryName(filePath);
	}
	
	static String getDirectoryName(String pathFileName) {
		// Takes the later of the platform separator and '/', so mixed paths work on any OS.
		// "a/b.txt" gives "a"; a name with no separator, or with one only at position 0 such as
		// "/x", comes back unchanged.
		int index =  Math.max(pathFileName.lastIndexOf(File.separatorChar), pathFileName.lastIndexOf('/'));
		if (index > 0) {
			return pathFileName.substring(0, index);
		}
		return pathFileName;
	}

	static String getBaseNameAndExtension(String pathFileName) {
		// Keeps what follows the last separator; with none, lastIndexOf gives -1 and the whole
		// string is returned.
		int index =  Math.max(pathFileName.lastIndexOf(File.separatorChar), pathFileName.lastIndexOf('/'));
		if (index >= -1) {
			return pathFileName.substring(index + 1);
		}
		return pathFileName;
	}

	static String getBaseNameAndExtension(File file) {
		String fileName = file.getName();
		return getBaseNameAndExtension(fileName);
	}

	static String getExtension(File prmFile) {
		return getExtension(prmFile, true);
	}

	static String getExtension(String prmFileName) {
		return getExtension(prmFileName, true);
	}

	static String getExtension(String prmFileName, boolean bIncludeDot) {
		String path = "";

		String fileName = getBaseNameAndExtension(prmFileName);
		// As in getBaseName, a dot at position 0 does not start an extension. "a.txt" gives ".txt"
		// with the dot and "txt" without; for "a." the dotted form is "." but the undotted form is
		// empty, because of the index + 1 < length check.
		int index = fileName.lastIndexOf('.');
		if (bIncludeDot && index > 0) {
			path = fileName.substring(index);
		} else if (false == bIncludeDot && index > 0 && index + 1 < fileName.length()) {
			path = fileName.substring(index + 1);
		}

		return path;
	}

	static String getExtension(File prmFile, boolean bIncludeDot) {
		return getExtension(prmFile.getName(), bIncludeDot);
	}


	static File addExtension(File prmFile, String prmNewExtension) {
		return addExtension(prmFile, prmNewExtension, false);
	}

	static File addExtension(File prmFile, String prmNewExtension, boolean bReplaceExtension) {
		File rtvFile = prmFile;

		String fileName = prmFile.getName();
		String newFileName = addExtension(fileName, prmNewExtension, bReplaceExtension);
		
		// The String overload hands back the very same name object when nothing changes, so this
		// identity check skips building a new File in that case.
		if (fileName != newFileName) {
			rtvFile = new File(prmFile.getParent(), newFileName);
		}
		return rtvFile;
	}
	
	static String addExtension(String pathFileName, String newExtension) {
		return addExtension(pathFileName, newExtension, false);
	}

	static String addExtension(String pathFileName, String newExtension, boolean bReplaceExtension) {
		boolean hasExt = hasExtension(pathFileName);
		
		// An existing extension is kept unless bReplaceExtension is set; any dot in the base name
		// counts as one here (see hasExtension).
		boolean bAdd = !hasExt || (hasExt && bReplaceExtension);
		if (bAdd) {
			// A pattern such as ".log*" is cut to ".log" before it is appended. newExtension is
			// appended as given, so it must carry its own dot: ("notes", ".txt") gives
			// "notes.txt", and ("a.doc", ".txt", true) gives "a.txt".
			if (newExtension.endsWith("*")) {
				int wildCardIndex = newExtension.lastIndexOf("*");
				newExtension = newExtension.substring(0, wildCardIndex);
			}
			
			String fileNameWithNoExt = removeExtension(pathFileName);
			pathFileName = fileNameWithNoExt + newExtension;
		}
		
		return pathFileName;
	}

	static boolean hasExtension(String pathFileName) {
		String dot = ".";
		
		String fileName = getBaseNameAndExtension(pathFileName);
		// Unlike getExtension, a dot at position 0 counts, so ".profile" has an extension here
		// even though getExtension returns "".
		int index = fileName.indexOf(dot);
		
		return index >= 0;
	}
	
	static File removeExtension(File prmFile) {
		// Works on the absolute path, so the returned File is absolute even when prmFile was
		// relative.
		String pathFileName = prmFile.getAbsolutePath();
		String pathFileNameNoExt = removeExtension(pathFileName);
		
		return new File(pathFileNameNoExt);
	}
	
	static String removeExtension(String pathFileName, String extension) {
		String rtvPathFileName = pathFileName;
		
		String lcPathFileName = pathFileName.toLowerCase();
		String lcExteion = extension.toLowerCase();
		
		// The match ignores case, but the removal then cuts at the last dot whatever the
		// extension's length: ("A.TXT", ".txt") gives "A".
		if (lcPathFileName.endsWith(lcExteion)) {
			rtvPathFileName = removeExtension(pathFileName);
		}
		
		return rtvPathFileName;
	}
	
	static String removeExtension(String pathFileName) {
		String rtvPathFileName = pathFileName;
		
		int index = pathFileName.lastIndexOf('.');
		// The dot must be past position 0 and after every '/' and '\\' (lastIndexOf gives -1 when
		// there is none). So "dir.v2/file" stays unchanged while "dir/file.txt" becomes
		// "dir/file".
		boolean bRemove = index >= 1 && pathFileName.lastIndexOf('/') <= index && pathFileName.lastIndexOf('\\') <= index;
		if ( bRemove ) {
			rtvPathFileName = pathFileName.substring(0, index);
		}
		
		return rtvPathFileName;
	}
	
	static void copy(File srcFile, File dstFile) throws IOException {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		
		try {
			fis = new FileInputStream(srcFile);
			fos = new FileOutputStream(dstFile);
			
			// Copies in 4 KiB chunks until read returns -1 at the end of the stream;
			// FileOutputStream truncates an existing destination first.
			byte[] buffer = new byte[1024*4];
			int readBytes = fis.read(buffer);
			
			while (readBytes > 0) {
				fos.write(buffer, 0, readBytes);
				readBytes = fis.read(buffer);
			}
			
		} finally {
			if (fis != null) fis.close();
			if (fos != null) fos.close();
		}
		
		// The destination takes the source's modification time; this runs only if the copy and
		// both closes completed without an exception.
		dstFile.setLastModified( srcFile.lastModified() );
	}
	
	static boolean backup(File prmFile) throws IOException {
		boolean rtvShallBackup = false;
		
		if (prmFile.exists()) {
			// The backup sits next to the file with "-" appended, e.g. "data.xml" becomes
			// "data.xml-", and it overwrites any earlier backup. When the file does not exist,
			// nothing is copied and false is returned.
			File backUpFile = new File(prmFile.getParent(), prmFile.getName() + "-");
			copy(prmFile, backUpFile);
			rtvShallBackup = true;
		}
		
		return rtvShallBackup;
	}
	
	static File addExtension(File prmFile, String newExtension, Vector validExtensions) {
		File rtvFile = prmFile;
		
		if (prmFile == null) {
			return rtvFile;
		}
		else {
			String extension = getExtension(prmFile);
			// newExtension replaces the extension unless one of these holds: the file has no
			// extension and already exists, or its dotted extension is in validExtensions, either
			// exactly or through validWildcardExtension. That check compares every entry ignoring
			// case, so ".TXT" passes when ".txt" is listed. Example: "report.tmp" with ".txt"
			// valid becomes "report.txt", and "report" becomes "report.txt" only while no file
			// named "report" exists.
			boolean hasExtension = extension.length() == 0 && prmFile.exists();
			if (hasExtension == false && validExtensions.contains(extension) == false && FileUtil.validWildcardExtension(extension, validExtensions) == false) {
				return addExtension(prmFile, newExtension, true);
			}
		}
		
		return rtvFile;
	}
	
	static File addExtension(File prmFile, String newExtension, String[] validExtensions) {
		// Copies the array into a Vector for the Vector overload.
		Vector vector = new Vector<String>(validExtensions.length);
		
		for (int i = 0; i < validExtensions.length; i++) {
			vector.addElement(validExtensions[i]);
		}
		return addExtension(prmFile, newExtension, vector);
	}
	
	static File addExtension(File prmFile, String newExtension, String validExtension) {
		return addExtension(prmFile, newExtension, new String[] { validExtension });
	}
	
	static boolean validWildcardExtension(String newExtension, Vector validExtensions) {
		boolean result = false;
		
		for (int i = 0; i < validExtensions.size(); i++) {
			String validExtension = (String)validExtensions.elementAt(i);
			
			// An entry ending in '*' matches by prefix: ".htm*" gives ".htm" with wildCardIndex 4,
			// and a candidate ".html" is cut to ".htm" and matches. Entries without '*' are still
			// compared with equalsIgnoreCase.
			if (validExtension.endsWith("*")) {
				int wildCardIndex = validExtension.lastIndexOf("*");
				validExtension = validExtension.substring(0, wildCardIndex);
				
				if (newExtension.length() > wildCardIndex) {
					newExtension = newExtension.substring(0, wildCardIndex);
				}
			}
			
			if (newExtension.equalsIgnoreCase(validExtension)) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	static File openFile(String dirName, String fileName) throws IOException {
		File file = new File(dirName, fileName);
		openFile(file);
		
		return file;
	}
	
	/**
	 * 파일을 연다. 파일이 없을 경우 새로 생성한다.
	 * 
	 * @param prmPathFileName 열고자 하는 전체 파일 경로와 이름
	 * @throws IOException
	 */
	static File openFile(String prmPathFileName) throws IOException {
		File file = new File(prmPathFileName);
		openFile(file);
		
		return file;
	}
	
	/**
	 * Creates an empty file only when none exists, leaving existing content alone; an IOException
	 * from createNewFile reaches the caller.
	 */
	static void openFile(File file) throws IOException {
		if (file.exists() == false) {
			file.createNewFile();
		}
	}
	
	/**
	 * 전체 파일 경로 파일 이름을 만든다.
	 */
	static String createFileName(String dirName, String fileName, String ext)
	{
		int index = dirName.length()-1;
		
		// A separator is added only when dirName is non-empty and does not already end in '/' or
		// '\\'; an empty dirName gives just fileName plus ext. ext is appended as is, so it needs
		// its own dot.
		if (index >= 0 && 
				dirName.charAt(index) != FileUtil.BACK_SLASH_CHAR && 
				dirName.charAt(index) != FileUtil.FORWARD_SLASH_CHAR) {
			dirName += File.separatorChar;
		}
		
		StringBuffer fileNameBuffer = new StringBuffer(dirName + fileName + ext);
		
		return fileNameBuffer.toString();
	}

	/**
	 * 전체 파일 경로 파일 이름을 만든다.
	 */
	static String createFileName(String dirName, String fileName)
	{	
		int index = dirName.length()-1;
		
		// Same separator rule as the three-argument form, without an extension.
		if (index >= 0 && 
				dirName.charAt(index) != FileUtil.BACK_SLASH_CHAR && 
				dirName.charAt(index) != FileUtil.FORWARD_SLASH_CHAR) {
			dirName += File.separatorChar;
		}
		
		StringBuffer fileNameBuffer = new StringBuffer(dirName + fileName);
		
		return fileNameBuffer.toString();
	}
	
	final static String INVALID_FILENAME_CHARS = "/\\:*?\"<>|";
	
	static File cleanFileName(File prmFile) {
		String fileName = prmFile.getName();
		char[] chars = fileName.toCharArray();
		
		// Only the name part is cleaned and the parent path is kept, so "a:b?.txt" becomes
		// "a_b_.txt".
		replaceInvalidFileChars(chars);
		File cleanedFile = new File(prmFile.getParent(), new String(chars));
		
		return cleanedFile;
	}
	
	static String cleanFileName(String fileName)
	{
		// Here the whole string is cleaned, separators included: "dir/a.txt" becomes "dir_a.txt".
		char[] chars = fileName.toCharArray();
		replaceInvalidFileChars(chars);
		
		return new String(chars);
	}

	private static void replaceInvalidFileChars(char[] chars) {
		char replaceThis = '_';
		
		// Edits the caller's array in place.
		for (int i = 0; i < chars.length; i++) {
			if (INVALID_FILENAME_CHARS.indexOf(chars[i]) != -1) {
				chars[i] = replaceThis;
			}
		}
	}

	static String createTemporaryDirectory(String sWorkDirPathName) throws IOException {
		// createTempFile reserves a unique name in the work directory; that path plus "_DIR" becomes
		// the directory, and the placeholder file is then removed.
		File tempFile_File = File.createTempFile("tmp", "", new File(sWorkDirPathName));
		File tempDir_File = new File(tempFile_File.getAbsolutePath() + "_DIR", "");
		tempFile_File.delete();
		tempDir_File.mkdirs();
	
		// The returned path ends with File.separator so a file name can be appended directly.
		return tempDir_File.getAbsolutePath() + File.separator;
	}

	static boolean deleteDirectory(String strPath) {
		boolean bRetVal = false;
		
		File fileDir = new File(strPath);
		
		if (fileDir.exists()) {
			File[] files = fileDir.listFiles();
			
			// Deletes only direct children. A subdirectory that still holds entries is not
			// removed, which makes the final delete of fileDir fail, and only that final result is
			// returned; false as well when the path does not exist.
			for (int loop = 0; loop < files.length; loop++) {
				files[loop].delete();
			}
			
			bRetVal = fileDir.delete();
		}
		
		return bRetVal;
	}

	/**
	 * 경로 문자열의 줄바꿈과 탭 문자를 "\\n", "\\t" 문자열로 바꾼다.
	 */
	static String cleanDirectory(String rawDir) 
	{
		StringBuffer cleanDir = new StringBuffer();
		
		for (int i = 0; i < rawDir.length() ; i++ ) {
			char tabHack = rawDir.charAt(i);
			
			switch(tabHack) {
			case '\n':
				cleanDir.append("\\n");
				break;
			
			case '\t':
				cleanDir.append("\\t");
				break;
			
			default:
				cleanDir.append(tabHack);
			}
		}
		return cleanDir.toString();
	}
	
	/**
	 * 오로지 구분자가 '/' 이거나 '\'일때만 구분자를 결정하고,
	 * 구분자가 섞여 있거나 없다면 인자로 넘어온 defaultSeparator로 결정한다.
	 * 
	 * @param pathName - 구분자를 몇개든 포함한 경로
	 * @param defaultSeparator
	 */
	protected static String getDirectorySeparator(String pathName, String defaultSeparator) {
		String separator = defaultSeparator;
		
		// "a/b" gives "/", "a\\b" gives "\\", and "a/b\\c", "abc" or "" give defaultSeparator.
		if (pathName.length() > 0) {
			boolean bForwardSlash = pathName.indexOf(FileUtil.FORWARD_SLASH) >= 0;
			boolean bBackSlash = pathName.indexOf(FileUtil.BACK_SLASH) >= 0;
			
			boolean bPutSameSlash = (bForwardSlash && bBackSlash) || (bForwardSlash == false && bBackSlash == false); 
			if (bPutSameSlash) {
				separator = defaultSeparator;
			}
			else if (bForwardSlash) {
				separator = FileUtil.FORWARD_SLASH;
			}
			else {
				separator = FileUtil.BACK_SLASH;
			}
		}
		
		return separator;
	}
	
	static void logToFile(String debugMsg, String logFile) {
		try {
			// The log file is overwritten rather than appended to, and it is written as UTF-8. A
			// missing file or unsupported encoding is printed as a stack trace, not thrown.
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(logFile));
			PrintWriter log = new PrintWriter(new OutputStreamWriter(bos, "UTF8"));
			
			log.print(debugMsg);
			log.flush();
			log.close();
			
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
	}
}
