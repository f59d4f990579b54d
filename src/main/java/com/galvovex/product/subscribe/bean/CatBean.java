/*
 * Maps category JSON into a two-level tree: each CatBean holds a code, ID, name and a list of
 * ChildrenEntity entries, each with only an ID and a name. The static factories parse with Gson,
 * which fills private fields by reflection, so JSON keys must match field names exactly.
 */
package com.galvovex.product.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class CatBean implements Serializable {

	private String catCode;
	private String catID;
	private String catName;
	/**
	 * Stays null when the JSON has no children key, because Gson does not substitute an empty
	 * list.
	 */
	private ArrayList<ChildrenEntity> children;

	public static ArrayList<CatBean> arrayCatBeanFromData(String str) {

		// The anonymous TypeToken subclass keeps the element type past erasure, so elements come
		// back as CatBean rather than generic maps.
		Type listType = new TypeToken<ArrayList<CatBean>>() {
		}.getType();

		return new Gson().fromJson(str, listType);
	}

	public static CatBean objectFromData(String str) {

		return new Gson().fromJson(str, CatBean.class);
	}

	public String getCatCode() {
		return catCode;
	}

	public void setCatCode(String catCode) {
		this.catCode = catCode;
	}
    
    public String getCatID() {
		return catID;
	}

	public void setCatID(String catID) {
		this.catID = catID;
	}

	public String getCatName() {
		return catName;
	}
   
	public void setCatName(String catName) {
		this.catName = catName;
	}
	
	public ArrayList<ChildrenEntity> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<ChildrenEntity> children) {
		this.children = children;
	}

	/**
	 * Implements Serializable so that a CatBean, whose children list holds these, can go through
	 * Java serialization without a NotSerializableException.
	 */
	public static class ChildrenEntity implements Serializable{

		private String catID;
		private String catName;

		public static ArrayList<ChildrenEntity> arraychildrenEntityFromData(String str) {

			Type listType = new TypeToken<ArrayList<ChildrenEntity>>() {
			}.getType();

			return new Gson().fromJson(str, listType);
		}

		public static ChildrenEntity objectFromData(String str) {

			return new Gson().fromJson(str, ChildrenEntity.class);
		}

		public String getCatID() {
			return catID;
		}
        
		public void setCatID(String catID) {
			this.catID = catID;
		}


		public String getCatName() {
			return catName;
		}
        
		public void setCatName(String catName) {
			this.catName = catName;
		}
	}
}
