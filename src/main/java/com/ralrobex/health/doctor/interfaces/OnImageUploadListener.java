/*
 * Abstract callback with one method that receives an upload result as a raw JSON string.
 */
package com.ralrobex.health.doctor.interfaces;

public abstract class OnImageUploadListener {
   public abstract void  onUpLoadFinish(String jsonData);
}
