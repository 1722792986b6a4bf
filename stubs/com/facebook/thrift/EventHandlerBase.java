// Stand-in for com.facebook.thrift (fbthrift Java runtime, not served): written from the calls in com/obterex.
package com.facebook.thrift;

import java.util.ArrayList;
import java.util.List;

/** Base of the generated clients: keeps the current call's context and runs the registered hooks around it. */
public class EventHandlerBase {
    /** Per-call context: the method name and the hook contexts made for it. */
    public static class ContextStack {
        final String method;
        final List<Object> contexts = new ArrayList<Object>();
        public ContextStack(String method) { this.method = method; }
        public String getMethod() { return method; }
    }

    protected final List<TProcessorEventHandler> handlers = new ArrayList<TProcessorEventHandler>();
    private ContextStack context;

    public ContextStack newContext(String method, Object connectionContext) {
        ContextStack stack = new ContextStack(method);
        for (TProcessorEventHandler h : handlers) stack.contexts.add(h.getContext(method, null));
        return stack;
    }

    public void setContext(ContextStack context) { this.context = context; }

    public ContextStack currentContext() { return context; }

    public void preWrite(ContextStack s, String method, TBase args) throws TException {
        for (int i = 0; s != null && i < handlers.size(); i++) handlers.get(i).preWrite(s.contexts.get(i), method, args);
    }

    public void postWrite(ContextStack s, String method, TBase args) throws TException {
        for (int i = 0; s != null && i < handlers.size(); i++) handlers.get(i).postWrite(s.contexts.get(i), method, args);
    }

    public void preRead(ContextStack s, String method) throws TException {
        for (int i = 0; s != null && i < handlers.size(); i++) handlers.get(i).preRead(s.contexts.get(i), method);
    }

    public void postRead(ContextStack s, String method, TBase result) throws TException {
        for (int i = 0; s != null && i < handlers.size(); i++) handlers.get(i).postRead(s.contexts.get(i), method, result);
    }
}
