/*
 * Holds the list of uploaded files, each described by a path, a name and a type.
 */
package com.prisavan.alevel.model.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploadImgResponse implements Serializable{
	public List<ImgPath> files = new ArrayList<ImgPath>();
	public static class ImgPath implements Serializable{
		public String path;
		public String name;
		public String type;
	}
	/**
	 * Reports only the number of files, e.g. three files give "UploadImgResponse{files=3}".
	 */
	@Override
	public String toString() {
		return "UploadImgResponse{files=" + files.size() + "}";
	}
	
	
}
