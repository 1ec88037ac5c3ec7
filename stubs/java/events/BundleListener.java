// Stands in for the measurement SDK's bundle listener (not served): receives a result bundle.
package events;

import android.os.Bundle;

public interface BundleListener {
    void onActivityResult(Bundle bundle);
}
