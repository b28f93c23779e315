/*
 * Serializable type with no fields other than its fixed serialization version id.
 */
package com.talrera.bean;

import java.io.Serializable;

public class ConvertScoreEntity implements Serializable {

    private static final long serialVersionUID = 6594240940654147135L;
}
