/*
 * Stand-in for the push SDK's command result message (no registry serves the SDK here).
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
