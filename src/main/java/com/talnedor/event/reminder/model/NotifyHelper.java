/*
 * Mutable holder for four string values of a warning entry: id, time, user id and type. It is
 * filled through the constructor or the setters, and nothing here parses or checks them.
 */
package com.talnedor.event.reminder.model;

public class NotifyHelper {
   String warnId;
   String warnTime;
   String warnUserId;
   String warnType;

   public String getWarnId() {
      return this.warnId;
   }

   public String getWarnTime() {
      return this.warnTime;
   }

   public String getWarnType() {
      return this.warnType;
   }

   public String getWarnUserId() {
      return this.warnUserId;
   }

   public void setWarnId(String warnId) {
      this.warnId = warnId;
   }

   public void setWarnTime(String warnTime) {
      this.warnTime = warnTime;
   }

   public void setWarnType(String warnType) {
      this.warnType = warnType;
   }

   public void setWarnUserId(String warnUserId) {
      this.warnUserId = warnUserId;
   }

   public NotifyHelper() {
   }

   /**
    * Binds by position in the order id, time, user id, type; because all four are Strings, swapped
    * arguments compile silently.
    */
   public NotifyHelper(String warnId, String warnTime, String warnUserId, String warnType) {
      this.warnId = warnId;
      this.warnTime = warnTime;
      this.warnUserId = warnUserId;
      this.warnType = warnType;
   }
}
