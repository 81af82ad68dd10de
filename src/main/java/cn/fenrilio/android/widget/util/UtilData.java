/*
 * Singleton of file helpers rooted at an image folder under the SD card path from UtilSDCard. It
 * saves and loads bitmaps named after the last segment of a URL, deletes files or whole folder
 * trees, and keeps a text file in that folder. The text file's path is fixed when the enum is
 * first loaded, which also creates the folder. readTxtFile caches the file's content in readStr,
 * and writeTxtFile rewrites the file with a new line placed before that cached text, so a read
 * must come first or the earlier content is not kept.
 */
package cn.fenrilio.android.widget.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

/**
 * 独立专属类
 */
public enum UtilData {
	INSTANCE;
	public final String APP_IMG_FOLDER="WmyImage/";
	public BufferedReader bufread;
	private String path = getHomePath()+File.separator+"suncity.txt";
	private File filename = new File(path);
	private String readStr = "";
	public String getHomePath(){
		String strFolder=UtilSDCard.INSTANCE.getSDCardPath()+APP_IMG_FOLDER;
		File file =new File(strFolder);
		// mkdir creates only the last folder level, so the SD card path must already exist.
		if(!file.exists()){
			file.mkdir();
		}
		return file.getPath();
	}
	public void saveBitmap(Bitmap m,String imgName) throws IOException{
		File f = new File(getHomePath()+File.separator+extractFileName(imgName));
		BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(f));
		// Always written as JPEG at quality 80, whatever extension imgName carries.
		m.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
	}
	/**
	 * 创建TXT文件
	 * @throws IOException
	 */
	public void creatTxtFile() throws IOException {
		if (!filename.exists()) {
			filename.createNewFile();
			System.err.println(filename + "已创建！");
		}
	}

	/**
	 * 读取TXT文件
	 * 
	 * @return
	 */
	public String readTxtFile() {
		readStr = "";
		try {
			FileReader fileread = new FileReader(filename);
			bufread = new BufferedReader(fileread);
			try {
				String read;
				while ((read = bufread.readLine()) != null) {
					// Lines are joined again with CRLF, whatever line ending the file used.
					readStr = readStr + read + "\r\n";
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return readStr;
	}

	/**
	 * 写入TXT文件
	 * 
	 * @param newStr
	 * @throws IOException
	 */
	public void writeTxtFile(String newStr) throws IOException {
		// Example: after a read has cached "a\r\n", writing "b" stores "b\r\na\r\n\r\n".
		String filein = newStr + "\r\n" + readStr + "\r\n";
		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(filename, "rw");
			// Truncating first means no old bytes are left past the end of the new content.
			file.setLength(0);
			file.write(filein.getBytes());
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	/**
	 * 替换.txt文件中第一个与oldStr相同的行
	 *
	 * @param oldStr
	 * @param replaceStr
	 */
	public void replaceTxtByStr(String oldStr, String replaceStr) {
		try {
			File file = new File(path);
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader br = new BufferedReader(isr);
			String temp = "";
			StringBuffer buf = new StringBuffer();
			int i = 1;
			while ((temp = br.readLine()) != null) {
				// Lines before the first match are copied unchanged; the matching line itself is
				// dropped and replaceStr takes its place.
				if (temp.equals(oldStr)) { // 读到指定的字符串时停止
					break;
				}
				// 添加换行符
				buf = buf.append(temp);
				buf = buf.append(System.getProperty("line.separator"));
				++i;
			}
			// If no line matched, the loop has read the whole file, so replaceStr ends up appended
			// after every line.
			buf = buf.append(replaceStr);
			// 将后面的内容添加到容器中
			while ((temp = br.readLine()) != null)
				buf = buf.append(System.getProperty("line.separator"))
						.append(temp);
			br.close();
			FileOutputStream fos = new FileOutputStream(file);
			PrintWriter pw = new PrintWriter(fos);
			pw.write(buf.toString().toCharArray());
			pw.flush();
			pw.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	public Bitmap getBitmap(String imgName){
		return BitmapFactory.decodeFile(UtilSDCard.INSTANCE.getSDCardPath()+APP_IMG_FOLDER+extractFileName(imgName));
	}
	
	public String extractFileName(String url){
		String str = null;
		// Only names ending in .jpg, .png or gif are accepted; anything else yields null.
		if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith("gif")) {
			str = url.substring(url.lastIndexOf("/") + 1);
		}
		return str;
	}
	public void deleteAllImage(){
		deleteFile(new File(UtilSDCard.INSTANCE.getSDCardPath()+APP_IMG_FOLDER));
	}
	public void deleteFile(File file){
		if (file.exists()){ 
			if(file.isFile()){  
		        file.delete();  
		    }
		    else if(file.isDirectory()){  
		        // Children are removed first because File.delete removes only an empty directory.
		        File[] files = file.listFiles();  
		        for(int i=0;i<files.length;i++){  
		            deleteFile(files[i]);  
		        }  
		    }  
			file.delete();
		}
	}
}
