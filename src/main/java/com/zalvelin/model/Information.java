/*
 * Empty serializable type holding only its serial version.
 */
package com.zalvelin.model;

import java.io.Serializable;

/**
 * 咨询实体
 *
 */
public class Information implements Serializable{
	private static final long serialVersionUID = 1L;

}
