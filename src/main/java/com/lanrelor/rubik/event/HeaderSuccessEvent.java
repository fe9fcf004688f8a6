package com.lanrelor.rubik.event;

/**
 * Carries no data; posted when the home banner pictures have been stored.
 */
public class HeaderSuccessEvent {
}
