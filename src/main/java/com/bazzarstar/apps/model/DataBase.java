package com.bazzarstar.apps.model;

import java.io.Serializable;

/** Base of the app's data beans; Serializable so lists of them travel in Intent extras. */
public class DataBase implements Serializable {
}
