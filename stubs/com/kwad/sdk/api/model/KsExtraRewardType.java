// Stand-in for the Kuaishou ad SDK (com.kwad), an ad service that is not rebuilt: KsExtraRewardType, the annotation on the kind of an extra reward.
package com.kwad.sdk.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KsExtraRewardType {
}
