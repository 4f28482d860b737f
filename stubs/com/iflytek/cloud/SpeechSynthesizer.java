/*
 * Stand-in for the speech SDK's synthesizer (no registry serves the SDK here); the app only
 * declares a field of this type.
 */
package com.iflytek.cloud;

public class SpeechSynthesizer {
}
