package com.obterex;

import com.facebook.thrift.TException;

/**
 * The dispatch step before connecting: which answers the address of the server that serves
 * what over proto at the given client version.
 */
public interface DispatchService$Iface extends ObterexService$Iface
{

  public String which(String what, String proto, String version) throws TException;

}
