// Stands in for the discontinued UMeng update SDK's UpdateResponse (com.umeng.update).
package com.umeng.update;

public class UpdateResponse {
}
