// Stands in for the Aliyun player SDK's InfoCode (com.aliyun.player.bean).
package com.aliyun.player.bean;

public enum InfoCode { AutoPlayStart, BufferedPosition, CurrentPosition }
