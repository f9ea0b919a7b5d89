package com.google.firebase.sdkstate;

/**
 * Reports a state for a given SDK.
 */
public interface SdkStateProvider {

  /**
   * The possible states, each with a numeric code.
   */
  enum State {
    NONE(0),
    SDK(1),
    GLOBAL(2),
    COMBINED(3);

    private final int value;

    State(final int newValue) {
      value = newValue;
    }

    public int getCode() {
      return value;
    }

  }

  /**
   * Returns the state for the specified SDK.
   *
   * @param sdkName The name of the SDK to retrieve the state for.
   */
  public State getState(String sdkName);
}
