// Stands in for the GroMore ad library's ad-key config bean (com.lib.xgromore); the ad SDK is not initialised.
package com.lib.xgromore.been;

public class AppAdKeyGroMoreConfig {
}
