// Stand-in for the messaging SDK's connection settings; the stand-in's connection uses the
// defaults, so it holds none.
package com.zoho.messenger.api.config;

public class WmsConfig {
}
