// Stands in for the Getui push SDK's GTCmdMessage (com.igexin.sdk.message); only passed through.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
