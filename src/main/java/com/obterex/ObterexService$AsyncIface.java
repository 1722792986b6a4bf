package com.obterex;

/**
 * Callback form of the common Obterex service calls; the service interfaces extend it with their
 * own calls.
 */
public interface ObterexService$AsyncIface
{
}
