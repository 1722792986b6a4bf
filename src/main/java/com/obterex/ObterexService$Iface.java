package com.obterex;

import com.facebook.thrift.TException;

import java.util.Map;

/**
 * Blocking calls that every Obterex service offers besides its own: infos reports the server's
 * key/value information, status tells whether it is alive, and tune sets one key to a value.
 */
public interface ObterexService$Iface
{

  public Map<String,String> infos() throws TException;

  public boolean status() throws TException;

  public void tune(String key, String value) throws TException;

}
