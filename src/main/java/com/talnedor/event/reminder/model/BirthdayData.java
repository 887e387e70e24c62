/*
 * Serializable record for one event entry, with every value kept as a String, including flags such
 * as isVip and isPending. Four constructors fill different subsets of the fields, and the others
 * stay null until a setter runs. The two-argument constructor links another BirthdayData through
 * birthdayData, so serializing the outer object also writes the nested one. isNotify and typeEvent
 * have setters, but only typeEvent also has a getter.
 */
package com.talnedor.event.reminder.model;

import java.io.Serializable;

public class BirthdayData implements Serializable {
  String id;
  String date;
  String time;
  String name;
  String description;
  String phoneNo;
  String note;
  String fbid;
  String phoneId;
  String image;
  String type;
  /**
   * isNotify, isVip, isPending and isNotifyOn are flags held as strings. The seven-argument
   * constructor writes the literal "false", so readers compare text rather than booleans.
   */
  String isNotify;
  String typeEvent;
  String isVip;
  String isPending;
  String isNotifyOn;

  public BirthdayData getBirthdayData() {
    return birthdayData;
  }

  public void setBirthdayData(BirthdayData birthdayData) {
    this.birthdayData = birthdayData;
  }

  /**
   * Set only by the name-plus-BirthdayData constructor or by setBirthdayData; otherwise null.
   */
  BirthdayData birthdayData;

  public String getIsNotify() {
    return isNotify;
  }

  public String getIsNotifyOn() {
    return isNotifyOn;
  }

  public void setIsNotifyOn(String isNotifyOn) {
    this.isNotifyOn = isNotifyOn;
  }

  public String getIsVip() {
    return isVip;
  }

  public void setIsVip(String isVip) {
    this.isVip = isVip;
  }

  /**
   * Leaves id, fbid, note, isNotify and isNotifyOn null, so callers of getId or getNote on such an
   * entry get null.
   */
  public BirthdayData(String name, String description, String date, String time, String phoneId, String phoneNo, String image, String type, String typeEvent,String isVip,String isPending) {
    this.name = name;
    this.date = date;
    this.time = time;
    this.description = description;
    this.phoneId = phoneId;
    this.phoneNo = phoneNo;
    this.image = image;
    this.type = type;
    this.typeEvent = typeEvent;
    this.isVip = isVip;
    this.isPending = isPending;
  }

  /**
   * All sixteen parameters are Strings bound by position, so arguments passed in the wrong order
   * still compile and land in the wrong fields.
   */
  public BirthdayData(String name, String description, String date, String time, String id, String fbid, String phoneId, String phoneNo, String note, String image, String type, String isNotify, String typeEvent,String isVip,String isNotifyOn,String isPending) {
    this.name = name;
    this.description = description;
    this.date = date;
    this.time = time;
    this.id = id;
    this.fbid = fbid;
    this.phoneId = phoneId;
    this.phoneNo = phoneNo;
    this.note = note;
    this.image = image;
    this.type = type;
    this.isNotify = isNotify;
    this.typeEvent = typeEvent;
    this.isVip = isVip;
    this.isNotifyOn = isNotifyOn;
    this.isPending = isPending;
  }

  public void setIsNotify(String isNotify) {
    this.isNotify = isNotify;
  }

  public void setTypeEvent(String typeEvent) {
    this.typeEvent = typeEvent;
  }

  /**
   * Sets description to "" and isPending to "false". It leaves time, id, phoneId, phoneNo, note,
   * isNotify and isNotifyOn null.
   */
  public BirthdayData(String name, String date, String fbid, String image, String type, String typeEvent,String isVip) {
    this.name = name;
    this.date = date;
    this.description = "";
    this.fbid = fbid;
    this.image = image;
    this.type = type;
    this.typeEvent = typeEvent;
    this.isVip = isVip;
    this.isPending = "false";
  }

  /**
   * Only name and the nested entry are set; every other field stays null.
   */
  public BirthdayData(String name, BirthdayData birthdayData) {
    this.name = name;
    this.birthdayData = birthdayData;
  }

  public BirthdayData() {

  }

  public String getNote() {
    return note;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String getTime() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getPhoneNo() {
    return phoneNo;
  }

  public void setPhoneNo(String phoneNo) {
    this.phoneNo = phoneNo;
  }

  public String getFbid() {
    return fbid;
  }

  public void setFbid(String fbid) {
    this.fbid = fbid;
  }

  public String getPhoneId() {
    return phoneId;
  }

  public void setPhoneId(String phoneId) {
    this.phoneId = phoneId;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getTypeEvent() {
    return typeEvent;
  }

    public String getIsPending() {
        return isPending;
    }

    public void setIsPending(String isPending) {
        this.isPending = isPending;
    }
}
