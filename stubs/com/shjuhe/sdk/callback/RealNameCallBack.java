// Stand-in for the aggregation host SDK's real-name callback: a type only, as the plug-in uses none of it.
package com.shjuhe.sdk.callback;

public interface RealNameCallBack {
}
