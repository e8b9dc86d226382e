/*
 * Holds HTTP requests until every registered interceptor lets them through, then starts them with
 * scheduleRetry. enqueue attaches the listener and metadata, adds the request and drains the
 * queue. Each interceptor's onDone also drains it, so blocked requests get another pass. Draining
 * swaps in a fresh queue first, so requests blocked during a pass land there and wait.
 */
package network;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.filter.Interceptor;
import app.tracking.AppLogger;

import logging.LogLevels;

import tools.LogWriter;

import youbora.YouboraOptions;

public final class RequestQueue {
  public final YouboraOptions client;
  
  public ArrayList interceptors = new ArrayList();
  
  public ConcurrentLinkedQueue pending = new ConcurrentLinkedQueue();
  
  public RequestQueue(YouboraOptions youboraOptions) {
    this.client = youboraOptions;
  }
  
  public final void addInterceptor(Interceptor interceptor) {
    if (interceptor != null) {
      Interceptor.Listener listener = new Interceptor.Listener() {
        @Override
        public final void onDone() {
          RequestQueue.this.processPending();
        }
      };
      // This listener drains the queue whenever the interceptor signals it is done.
      interceptor.listeners.add(listener);
      this.interceptors.add(interceptor);
    } else if (LogLevels.priority(AppLogger.logLevel) <= 4) {
      LogWriter.write(3);
    } 
  }
  
  public final void processPending() {
    ConcurrentLinkedQueue<HttpRequest> queue = this.pending;
    this.pending = new ConcurrentLinkedQueue<HttpRequest>();
    while (true) {
      if (!queue.isEmpty()) {
        HttpRequest httpRequest = queue.poll();
        if (httpRequest == null)
          continue; 
        // 0: blocked and queued again, 1: passed every interceptor and sent, 2: dropped
        int i = 2;
        Iterator iterator = this.interceptors.iterator();
        while (true) {
          if (iterator.hasNext()) {
            Interceptor interceptor = (Interceptor)iterator.next();
            // A blocking interceptor stops this request's pass at once. Earlier interceptors have
            // already applied, so they apply again on the next pass.
            if (interceptor.isBlocking(httpRequest)) {
              i = 0;
              break;
            } 
            interceptor.apply(httpRequest);
            // State 2 after apply drops the request: i stays 2, so it is neither sent nor queued
            // again.
            if (interceptor.getState() == 2)
              break; 
            continue;
          } 
          i = 1;
          break;
        } 
        if (i != 0) {
          if (i != 1)
            continue; 
          // Resets the request's retry budget and posts execute, so the send happens later on the
          // request handler.
          httpRequest.scheduleRetry();
          continue;
        } 
        this.pending.add(httpRequest);
        continue;
      } 
      break;
    } 
  }
  
  public final void enqueue(HttpRequest request, HttpRequest.ResponseListener listener, Map<String, Object> metadata) {
    if (listener != null) {
      // Metadata is replaced only when a listener is also given; without a listener both are
      // ignored.
      if (metadata != null)
        request.metadata = metadata; 
      request.addResponseListener(listener);
    } 
    this.pending.add(request);
    processPending();
  }
}
