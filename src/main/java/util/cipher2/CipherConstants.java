/*
 * Holds three shared byte-array constants for this package, each declared empty.
 */
package util.cipher2;

interface CipherConstants {
  byte[] PAD_A = {};
  byte[] PAD_B = {};
  byte[] PAD_C = {};
}
