// Stand-in for the Criteo Publisher SDK's BidResponseListener (com.criteo.publisher, not served by
// a public registry).
package com.criteo.publisher;

public interface BidResponseListener {
    void onResponse(Bid bid);
}
