/*
 * Serializable record for one collected resource. isOpen holds its tick state while bulk selection
 * is on.
 */
package com.velrono.collect.base;

import java.io.Serializable;

public class Collect implements Serializable {
  public String resource_id;
  public String resource_name;
  public String resource_type_id;
  public String create_time;
  public String file_type_id;
  public boolean  isOpen=false;
  public int collectid;
}
