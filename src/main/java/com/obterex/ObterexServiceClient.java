package com.obterex;

import com.facebook.thrift.TApplicationException;
import com.facebook.thrift.TException;

import java.util.Map;

/**
 * Blocking client for ObterexService. Each public call writes one request and then reads its reply
 * from iprot_ before it returns.
 */
public class ObterexServiceClient extends com.facebook.thrift.a implements ObterexService.Iface {
    protected int seqid_;
    protected com.facebook.thrift.protocol.g iprot_;
    protected com.facebook.thrift.protocol.g oprot_;
    
    public ObterexServiceClient(com.facebook.thrift.protocol.g iprot, com.facebook.thrift.protocol.g oprot)
    {
        this.iprot_ = iprot;
        this.oprot_ = oprot;
    }
    
    /**
     * Reads the infos reply. A reply that carries no success value ends in the exception thrown at
     * the bottom.
     */
    public Map<String,String> recvInfos() throws TException
    {
        com.facebook.thrift.a.a_2 _s = super.a();
        super.e(_s, "ObterexService.infos");
        com.facebook.thrift.protocol.f_2 msg = iprot_.r();
        // message type 3: the server answered with an exception
        if (msg.b == 3) {
            TApplicationException x = TApplicationException.read(iprot_);
            iprot_.s();
            throw x;
        }
        // Only reached for a normal reply, because the exception branch above has already read its
        // message.
        ObterexService.infos_result result = new ObterexService.infos_result();
        result.read(iprot_);
        iprot_.s();
        
        super.c(_s, "ObterexService.infos", result);
        if (result.isSetSuccess()) {
            return result.success;
        }
        
        // In Thrift's numbering, 5 is the MISSING_RESULT application exception type.
        throw new TApplicationException(5, "infos failed: unknown result");
    }
    
    public boolean recvStatus() throws TException
    {
        com.facebook.thrift.a.a_2 _s = super.a();
        super.e(_s, "ObterexService.status");
        com.facebook.thrift.protocol.f_2 msg = iprot_.r();
        if (msg.b == 3) {
            TApplicationException x = TApplicationException.read(iprot_);
            iprot_.s();
            throw x;
        }
        ObterexService.status_result result = new ObterexService.status_result();
        result.read(iprot_);
        iprot_.s();
        
        super.c(_s, "ObterexService.status", result);
        if (result.isSetSuccess()) {
            return result.success;
        }
        
        throw new TApplicationException(5, "status failed: unknown result");
    }
    
    @Override
    public Map<String,String> infos() throws TException
    {
    g(b("ObterexService.infos", null));
        sendInfos();
        return recvInfos();
    }
    
    /**
     * tune has no return value, so unlike infos and status there is no success check and a normal
     * reply just returns.
     */
    public void recvTune() throws TException
    {
        com.facebook.thrift.a.a_2 _s = super.a();
        super.e(_s, "ObterexService.tune");
        com.facebook.thrift.protocol.f_2 msg = iprot_.r();
        if (msg.b == 3) {
            TApplicationException x = TApplicationException.read(iprot_);
            iprot_.s();
            throw x;
        }
        ObterexService.tune_result result = new ObterexService.tune_result();
        result.read(iprot_);
        iprot_.s();
        
        super.c(_s, "ObterexService.tune", result);
    }
    
    public  void sendInfos() throws TException
    {
        com.facebook.thrift.a.a_2 _s = a();
        super.f(_s, "ObterexService.infos", null);
        // Message type 1 is a Thrift call, and the sequence number is seqid_ as it currently
        // stands.
        oprot_.K(new com.facebook.thrift.protocol.f_2("infos", (byte) 1, seqid_));
        ObterexService.infos_args args = new ObterexService.infos_args();
        args.write(oprot_);
        oprot_.L();
        
        oprot_.a().b();
        super.d(_s, "ObterexService.infos", args);
    }
    
    public  void sendStatus() throws TException
    {
        com.facebook.thrift.a.a_2 _s = a();
        super.f(_s, "ObterexService.status", null);
        oprot_.K(new com.facebook.thrift.protocol.f_2("status", (byte) 1, seqid_));
        ObterexService.status_args args = new ObterexService.status_args();
        args.write(oprot_);
        oprot_.L();
        
        oprot_.a().b();
        super.d(_s, "ObterexService.status", args);
    }
    
    /**
     * key and value go into the args as given, with no checks here.
     */
    public  void sendTune(String key, String value) throws TException
    {
        com.facebook.thrift.a.a_2 _s = a();
        super.f(_s, "ObterexService.tune", null);
        oprot_.K(new com.facebook.thrift.protocol.f_2("tune", (byte) 1, seqid_));
        ObterexService.tune_args args = new ObterexService.tune_args();
        args.key = key;
        args.value = value;
        args.write(oprot_);
        oprot_.L();
        
        oprot_.a().b();
        super.d(_s, "ObterexService.tune", args);
    }
    
    @Override
    public boolean status() throws TException
    {
    g(b("ObterexService.status", null));
        sendStatus();
        return recvStatus();
    }
    
    @Override
    public void tune(String key, String value) throws TException
    {
    g(b("ObterexService.tune", null));
        sendTune(key, value);
        recvTune();
    }
    
}
