/*
 * A mutable holder for a screenshot's file path and its tick state. checked defaults to false, and
 * equals is not overridden, so list lookups match by identity.
 */
package com.ralrobex.app.booster.storages.duplicate_photo;

public class ScreenshotItem {

  private String path;
  private boolean checked;

  public String getPath() {
    return path;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public ScreenshotItem(String path) {
    this.path = path;
  }

  public ScreenshotItem() {
  }
}
