/*
 * Holds one ad SDK's identity plus the selection state that AdSdkSettings reads and writes: stock
 * as weight, priority, chosen flag and params. Availability is fixed at construction by checking
 * whether the primary class can be loaded, so an SDK whose library is missing never becomes a
 * candidate.
 */
package com.jalreza.sdk;

import com.jalreza.util.AdLog;

import java.util.Map;

public final class AdapterInfo {
  public String name;
  public int id;
  public String adapterName;
  public String primaryClassName;
  public String secondaryClassName;
  private boolean available;
  private int stock;
  private boolean chosen;
  private int priority;
  private Map params;

  /**
   * Starts with stock 0, chosen false and priority MAX_VALUE, so the SDK is not eligible by weight
   * or priority until load sets them. secondaryClassName is null here, so only the primary class,
   * or a null name, decides availability.
   */
  public AdapterInfo( String name, int id, String adapterName, String primaryClassName ) {
    this.name = "";
    this.id = 0;
    this.adapterName = null;
    this.primaryClassName = null;
    this.secondaryClassName = null;
    stock = 0;
    chosen = false;
    priority = Integer.MAX_VALUE;
    params = null;
    this.name = name;
    this.id = id;
    this.adapterName = adapterName;
    this.primaryClassName = primaryClassName;
    secondaryClassName = null;
    available = ( this.primaryClassName == null || isClassPresent( this.primaryClassName ) ) &&
                ( secondaryClassName == null    || isClassPresent( secondaryClassName) );
    AdLog.logInfo( "SdkData", ( new StringBuilder() )
      .append("Sdk check ")
      .append(name)
      .append(" ")
      .append(available ? "OK" : "NG")
      .toString() );
  }

  public final boolean isAvailable() {
    return available;
  }

  public final int getStock() {
    return stock;
  }

  public final void setStock( int stock ) {
    this.stock = stock;
  }

  public final boolean isChosen() {
    return chosen;
  }

  public final void setChosen( boolean chosen ) {
    this.chosen = chosen;
  }

  public final int getPriority() {
    return priority;
  }

  public final void setPriority( int priority ) {
    this.priority = priority;
  }

  public final Map getParams() {
    return params;
  }

  public final void setParams( Map params ) {
    this.params = params;
  }

  /**
   * Class.forName also runs static initializers; only ClassNotFoundException yields false, and
   * other errors propagate.
   */
  private static boolean isClassPresent( String className ) {
    boolean result;
    try {
      Class cls = Class.forName( className );
      result = cls != null;
    } catch( ClassNotFoundException ex ) {
      result = false;
    }
    return result;
  }
}
