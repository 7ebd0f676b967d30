package com.dalritor.victory.service;

import android.os.Binder;

/**
 * Lets a bound client get the running AlertService object directly.
 */
public class AlertService$LocalBinder extends Binder
{
  final AlertService service;

  public AlertService$LocalBinder(AlertService service)
  {
    this.service = service; }
  public AlertService getService() {
    return this.service;
  }
}
