/*
 * Client stub for one remote call: which sends three strings and blocks for a single string reply
 * over the pair of Thrift protocols passed to ObterexServiceClient. The public which method opens
 * a call context, sendWhich serializes and flushes the arguments, and recvWhich reads the matching
 * reply under that same context; when used separately they must be called in that order on one
 * context.
 */
package com.obterex;

import com.facebook.thrift.TApplicationException;
import com.facebook.thrift.TException;
import com.facebook.thrift.protocol.TMessage;
import com.facebook.thrift.protocol.TProtocol;

public class DispatchServiceClient extends ObterexServiceClient implements DispatchService$Iface {
    public DispatchServiceClient(TProtocol iprot, TProtocol oprot) {
        super(iprot, oprot);
    }

    public String which(String what, String proto, String version) throws TException {
        setContext(newContext("DispatchService.which", null));
        this.sendWhich(what, proto, version);
        return this.recvWhich();
    }

    public void sendWhich(String what, String proto, String version) throws TException {
        System.out.println("[rtm][send_which] ==== ");
        com.facebook.thrift.EventHandlerBase.ContextStack msg = currentContext();
        super.preWrite(msg, "DispatchService.which", null);
        // Message type 1 is the Thrift call type, and the sequence id comes from the base client's
        // seqId field.
        this.outputProtocol.writeMessageBegin(new TMessage("which", (byte) 1, this.seqId));
        DispatchService$which_args args = new DispatchService$which_args();
        args.what = what;
        args.proto = proto;
        args.version = version;
        args.write(this.outputProtocol);
        this.outputProtocol.writeMessageEnd();
        this.outputProtocol.getTransport().flush();
        super.postWrite(msg, "DispatchService.which", args);
    }

    public String recvWhich() throws TException {
        com.facebook.thrift.EventHandlerBase.ContextStack msg = super.currentContext();
        super.preRead(msg, "DispatchService.which");
        TProtocol iprot = this.inputProtocol;
        TMessage message = iprot.readMessageBegin();
        // message type 3 carries a server-side exception instead of a result
        if (message.type == 3) {
            TApplicationException x = TApplicationException.read(iprot);
            iprot.readMessageEnd();
            throw x;
        } else {
            DispatchService$which_result result = new DispatchService$which_result();
            result.read(iprot);
            iprot.readMessageEnd();
            super.postRead(msg, "DispatchService.which", result);
            // A reply that decodes without a success value, such as a result holding only the stop
            // marker, ends as TApplicationException code 5, the Thrift missing-result code.
            if (result.isSetSuccess()) {
                return result.success;
            } else {
                throw new TApplicationException(5, "which failed: unknown result");
            }
        }
    }
}
