package com.solrolor.lib.bean;

/** Request of the helper-plugin file info: the same fields as GetOtherfileRequest. */
public class GetWxOtherfileRequest extends GetOtherfileRequest {
}
