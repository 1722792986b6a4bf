/*
 * Calls the remote operations infos, status and tune over a pair of Thrift protocols and blocks
 * until each reply has been read. Each public call installs a fresh context, then its send method
 * writes a message with an args struct and flushes, and the matching recv method reads the next
 * message from inputProtocol into a result struct. An exception message from the server is
 * rethrown as TApplicationException, and infos and status also throw one when the result carries
 * no success value. The seqId field and both protocols are shared by every call on one instance.
 */
package com.obterex;

import com.facebook.thrift.TApplicationException;
import com.facebook.thrift.TException;

import java.util.Map;

/**
 * Blocking client for ObterexService. Each public call writes one request and then reads its reply
 * from inputProtocol before it returns.
 */
public class ObterexServiceClient extends com.facebook.thrift.EventHandlerBase implements ObterexService$Iface {
    protected int seqId;
    protected com.facebook.thrift.protocol.TProtocol inputProtocol;
    protected com.facebook.thrift.protocol.TProtocol outputProtocol;
    
    /**
     * Only stores the two references; input and output may be the same protocol object or two
     * separate ones.
     */
    public ObterexServiceClient(com.facebook.thrift.protocol.TProtocol iprot, com.facebook.thrift.protocol.TProtocol oprot)
    {
        this.inputProtocol = iprot;
        this.outputProtocol = oprot;
    }
    
    /**
     * Must follow sendInfos on the same connection, because it decodes whatever message comes next
     * without checking its name or sequence number against the request.
     */
    public Map<String,String> recvInfos() throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack _s = super.currentContext();
        super.preRead(_s, "ObterexService.infos");
        com.facebook.thrift.protocol.TMessage msg = inputProtocol.readMessageBegin();
        // message type 3: the server answered with an exception
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            // Finishing the message before throwing leaves inputProtocol at the next message
            // boundary, so a later call can still read.
            inputProtocol.readMessageEnd();
            throw x;
        }
        ObterexService$infos_result result = new ObterexService$infos_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        
        // postRead runs before the success check, so hooks see the result even when the call then
        // fails.
        super.postRead(_s, "ObterexService.infos", result);
        if (result.isSetSuccess()) {
            return result.success;
        }
        
        // Reached when the decoded result has no success value set, for example a reply whose
        // result struct is empty.
        throw new TApplicationException(5, "infos failed: unknown result");
    }
    
    public boolean recvStatus() throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack _s = super.currentContext();
        super.preRead(_s, "ObterexService.status");
        com.facebook.thrift.protocol.TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        ObterexService$status_result result = new ObterexService$status_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        
        super.postRead(_s, "ObterexService.status", result);
        if (result.isSetSuccess()) {
            return result.success;
        }
        
        throw new TApplicationException(5, "status failed: unknown result");
    }
    
    @Override
    public Map<String,String> infos() throws TException
    {
    // A new context is set first because sendInfos and recvInfos both fetch it through
    // currentContext(); calling the send or recv methods directly reuses whatever context is
    // current.
    setContext(newContext("ObterexService.infos", null));
        sendInfos();
        return recvInfos();
    }
    
    /**
     * tune returns nothing, so after decoding the result struct no success value is checked; only
     * an exception message from the server makes this method throw.
     */
    public void recvTune() throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack _s = super.currentContext();
        super.preRead(_s, "ObterexService.tune");
        com.facebook.thrift.protocol.TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == 3) {
            TApplicationException x = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();
            throw x;
        }
        ObterexService$tune_result result = new ObterexService$tune_result();
        result.read(inputProtocol);
        inputProtocol.readMessageEnd();
        
        super.postRead(_s, "ObterexService.tune", result);
    }
    
    public  void sendInfos() throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack _s = currentContext();
        super.preWrite(_s, "ObterexService.infos", null);
        // Message type 1 is a Thrift call, and the sequence number is seqId as it currently
        // stands.
        outputProtocol.writeMessageBegin(new com.facebook.thrift.protocol.TMessage("infos", (byte) 1, seqId));
        // infos takes no arguments, so the args struct is written without any field set.
        ObterexService$infos_args args = new ObterexService$infos_args();
        args.write(outputProtocol);
        outputProtocol.writeMessageEnd();
        
        // Flushing pushes the request out before the caller blocks in the matching recv method;
        // with a buffering transport the request could otherwise stay unsent while the client
        // waits for its reply.
        outputProtocol.getTransport().flush();
        super.postWrite(_s, "ObterexService.infos", args);
    }
    
    public  void sendStatus() throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack _s = currentContext();
        super.preWrite(_s, "ObterexService.status", null);
        outputProtocol.writeMessageBegin(new com.facebook.thrift.protocol.TMessage("status", (byte) 1, seqId));
        ObterexService$status_args args = new ObterexService$status_args();
        args.write(outputProtocol);
        outputProtocol.writeMessageEnd();
        
        outputProtocol.getTransport().flush();
        super.postWrite(_s, "ObterexService.status", args);
    }
    
    public  void sendTune(String key, String value) throws TException
    {
        com.facebook.thrift.EventHandlerBase.ContextStack _s = currentContext();
        super.preWrite(_s, "ObterexService.tune", null);
        outputProtocol.writeMessageBegin(new com.facebook.thrift.protocol.TMessage("tune", (byte) 1, seqId));
        ObterexService$tune_args args = new ObterexService$tune_args();
        // key and value are placed in the args struct exactly as passed, with no null or empty
        // check here.
        args.key = key;
        args.value = value;
        args.write(outputProtocol);
        outputProtocol.writeMessageEnd();
        
        outputProtocol.getTransport().flush();
        super.postWrite(_s, "ObterexService.tune", args);
    }
    
    @Override
    public boolean status() throws TException
    {
    setContext(newContext("ObterexService.status", null));
        sendStatus();
        return recvStatus();
    }
    
    @Override
    public void tune(String key, String value) throws TException
    {
    // Returns only after the reply is read, so a failure reported by the server reaches the caller
    // as an exception from recvTune.
    setContext(newContext("ObterexService.tune", null));
        sendTune(key, value);
        recvTune();
    }
    
}
