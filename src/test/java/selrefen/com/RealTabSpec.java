package selrefen.com;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Replaces Robolectric's ShadowTabSpec, so that the framework's own TabSpec builds indicators.
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
