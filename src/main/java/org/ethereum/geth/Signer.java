package org.ethereum.geth;

/**
 * Signer signs a transaction for the given address, as TransactOpts.setSigner takes it.
 */
public interface Signer {
    /**
     * Returns the signed transaction, and a failure to sign surfaces as an Exception.
     */
    public Transaction sign(Address address, Transaction tx) throws Exception;
}
