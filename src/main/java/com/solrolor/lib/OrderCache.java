package com.solrolor.lib;

/** Another name for AppDataCache. */
public class OrderCache extends AppDataCache {
}
