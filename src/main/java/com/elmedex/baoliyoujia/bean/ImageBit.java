package com.elmedex.baoliyoujia.bean;

import java.io.Serializable;

/**
 * A picture added to a goods review.
 */
public class ImageBit implements Serializable {
}
