/*
 * An empty common supertype; subclasses gain only a shared type, no fields or methods.
 */
package com.velrilia.cyvalio.bean;

public class BaseBean {
}
