package com.alrozo.cryptocurrency.converter.crypto.calculator.Utils;

/**
 * The type of DataBaseHelper's dba field; nothing calls a member of it.
 */
public class DataBaseAdapter {
}
