// Stand-in for the Umeng update SDK com.umeng.update, which no registry serves; its update server knows no newer version.
package com.umeng.update;

public class UpdateResponse {
}
