package com.example.saham;

/**
 * A lesson module whose content is not part of this app: a plain screen with its title.
 */
public class Stock4 extends ModuleScreen {
}
