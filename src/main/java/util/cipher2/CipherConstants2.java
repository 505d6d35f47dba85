/*
 * Declares the key, IV and salt byte arrays as interface constants.
 */
package util.cipher2;

interface CipherConstants2
{
	byte[] keyBytes =
	{
		
	};
	
	byte[] ivBytes =
	{
	
	};
	
	byte[] saltBytes =
	{
		
	};
}
