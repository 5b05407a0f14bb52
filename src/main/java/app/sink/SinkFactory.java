/*
 * Static factory whose create() builds a new DefaultSink on every call, returned as a Sink.
 */
package app.sink;

public abstract class SinkFactory {
  public static final Sink create() {
    return new DefaultSink();
  }
}
