/*
 * Looks up strings first in an in-memory Properties table filled by setPersistentResource, then in
 * the flexagon resource bundle loaded once with the class. Values set this way override bundle
 * entries for later lookups, and a key found in neither yields null. Colors are delegated to
 * ColorUtils.
 */
package edu.cyrovel.math.flexagon.lib;

import edu.cyrovel.math.flexagon.gui.ColorUtils;

import java.awt.Color;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

public class Resources {
	
	private static Properties persistentProperties = new Properties();
	
	private static ResourceBundle resourceBundle = 
		ResourceBundle.getBundle("edu.cyrovel.math.flexagon.lib.flexagon");
	
	public static String getResource(String key) {
		// try persistent first
		String send = persistentProperties.getProperty(key);
		if (send == null){
			try { 
				send = resourceBundle.getString(key);
			} catch (MissingResourceException e) {
				// key not found anywhere: null is returned
			}
		}
		return send;
	}
	
	public static void setPersistentResource(String key, String value) {
		persistentProperties.put(key, value);
	}
	
	public static Color getColor(String color) {
		return ColorUtils.getColor(color);
	}
}
