// Stand-in for the Vungle SDK's AdConfig (com.vungle.warren, not served by a public registry).
package com.vungle.warren;

public class AdConfig {
}
