// Stand-in for the Facebook SDK's Profile (com.facebook, sign-in and app events; not rebuilt here).
package com.facebook;

public class Profile {
}
