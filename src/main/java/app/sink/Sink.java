/*
 * Contract for a sink that takes a raw item list, reports its SinkState, and resets.
 */
package app.sink;

import state.SinkState;
import java.util.List;

public interface Sink {

  void setItems(List items);

  SinkState getState();
  
  void reset();
}
