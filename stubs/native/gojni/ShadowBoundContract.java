// Stand-in for the native library gojni: BoundContract, a contract's ABI bound to its address on a chain.
package gojni;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import gojni.ShadowInterface.Value;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.ethereum.geth.*;
import org.robolectric.annotation.*;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.crypto.ContractUtils;
import org.web3j.utils.Numeric;

@Implements(value = BoundContract.class, isInAndroidSdk = false)
public class ShadowBoundContract {
    /** The value behind a BoundContract: its address, parsed ABI, client and, if deployed here, the deploying Tx. */
    static final class C {
        byte[] address;
        final JsonNode abi;
        final EthereumClient client;
        Object deployer;

        C(byte[] address, String abi, EthereumClient client) throws Exception {
            this.address = address;
            this.abi = Codec.JSON.readTree(abi);
            this.client = client;
        }

        /** The call of a method ("" for the constructor) with params, encoded by the ABI's types. */
        Function function(String method, Interfaces params) throws Exception {
            JsonNode e = method.isEmpty() ? MissingNode.getInstance() : null;
            for (JsonNode d : abi) {
                String type = d.path("type").asText("function");
                if (method.isEmpty() ? type.equals("constructor")
                        : type.equals("function") && method.equals(d.path("name").asText())) {
                    e = d;
                }
            }
            if (e == null) {
                throw new Exception("method '" + method + "' not found");
            }
            List<String> in = types(e.path("inputs"));
            List<?> ps = params == null ? List.of() : Go.val(params);
            if (ps.size() != in.size()) {
                throw new Exception("'" + method + "' takes " + in.size() + " params, not " + ps.size());
            }
            List<Object> values = new ArrayList<>();
            for (int i = 0; i < ps.size(); i++) {
                Value p = (Value) ps.get(i);
                values.add(plain(fit(p.kind, in.get(i)), p.v));
            }
            try {
                return FunctionEncoder.makeFunction(method, in, values, types(e.path("outputs")));
            } catch (ReflectiveOperationException | RuntimeException x) {
                Throwable cause = x instanceof InvocationTargetException ? x.getCause() : x;
                throw new Exception("params of '" + method + "' don't fit " + in + ": " + cause.getMessage());
            }
        }
    }

    private static final Map<String, String> PLURAL = Map.of("Addresses", "Address", "BigInts", "BigInt",
            "Bools", "Bool", "Hashes", "Hash", "Strings", "String", "Binaries", "Binary");

    @RealObject private BoundContract self;

    /** Whether an Interface of the kind can stand for the Solidity type, as Go's types map onto the ABI's. */
    private static boolean fits(String kind, String type) {
        String t = type.replaceFirst("\\[\\d*]$", "");
        return kind != null && (PLURAL.containsKey(kind) ? !t.equals(type) && fits(PLURAL.get(kind), t)
                : type.matches(switch (kind) {
                    case "BigInt" -> "u?int\\d*";
                    case "Hash" -> "bytes32";
                    case "Binary" -> "bytes\\d*";
                    default -> kind.toLowerCase();
                }));
    }

    private static String fit(String kind, String type) throws Exception {
        if (!fits(kind, type)) {
            throw new Exception("abi: an Interface of kind " + kind + " does not fit " + type);
        }
        return kind;
    }

    private static List<String> types(JsonNode params) {
        List<String> types = new ArrayList<>();
        params.forEach(p -> types.add(p.path("type").asText()));
        return types;
    }

    /** An Interface's value as web3j's ABI classes take it: BigInteger for numbers, hex for addresses. */
    private static Object plain(String kind, Object v) {
        if (v instanceof List<?> l) {
            return l.stream().map(i -> plain(kind, i)).toList();
        }
        if (v instanceof Go.Box<?> b) {
            return b.v;
        }
        if (v instanceof Number n && !(v instanceof BigInteger)) {
            return BigInteger.valueOf(n.longValue());
        }
        return v instanceof byte[] b && kind.startsWith("Address") ? Go.hex(b) : v;
    }

    /** A decoded ABI value as the Interface of that kind holds it. */
    private static Object held(String kind, Object t) {
        Object v = t instanceof Type<?> w ? w.getValue() : t;
        if (v instanceof List<?> l) {
            return new ArrayList<>(l.stream().map(i -> held(PLURAL.get(kind), i)).toList());
        }
        return switch (kind) {
            case "BigInt", "Uint8", "Uint16", "Uint32", "Uint64" -> new Go.Box<>((BigInteger) v);
            case "Int8" -> ((BigInteger) v).byteValue();
            case "Int16" -> ((BigInteger) v).shortValue();
            case "Int32" -> ((BigInteger) v).intValue();
            case "Int64" -> ((BigInteger) v).longValue();
            case "Address" -> Numeric.hexStringToByteArray((String) v);
            default -> v;
        };
    }

    /** Builds, signs with the opts' signer and sends a transaction to `to` (null: a contract creation). */
    private static Transaction send(ShadowTransactOpts.Opts o, EthereumClient client, byte[] to, byte[] data)
            throws Exception {
        Context ctx = Go.wrap(Context.class, o.ctx);
        Address from = Go.wrap(Address.class, o.from), dest = Go.wrap(Address.class, to);
        BigInt value = Go.newBig(o.value == null ? BigInteger.ZERO : o.value);
        BigInt price = o.gasPrice == null ? client.suggestGasPrice(ctx) : Go.newBig(o.gasPrice);
        long nonce = o.nonce == null ? client.getPendingNonceAt(ctx, from) : o.nonce, gas = o.gasLimit;
        if (gas == 0) {
            CallMsg msg = Geth.newCallMsg();
            msg.setFrom(from);
            msg.setTo(dest);
            msg.setGasPrice(price);
            msg.setValue(value);
            msg.setData(data);
            gas = client.estimateGas(ctx, msg).getInt64();
        }
        Transaction tx = to == null ? Geth.newContractCreation(nonce, value, gas, price, data)
                : Geth.newTransaction(nonce, dest, value, gas, price, null, null, null, data);
        if (o.signer == null) {
            throw new Exception("no signer to authorize the transaction with");
        }
        tx = o.signer.sign(from, tx);
        client.sendTransaction(ctx, tx);
        return tx;
    }

    /** Sends the bytecode with the constructor's params; the contract's address follows from sender and nonce. */
    static BoundContract deploy(TransactOpts opts, String abi, byte[] bytecode, EthereumClient client,
            Interfaces params) throws Exception {
        C c = new C(null, abi, client);
        String args = FunctionEncoder.encodeConstructor(c.function("", params).getInputParameters());
        byte[] data = Numeric.hexStringToByteArray(Go.hex(bytecode) + Numeric.cleanHexPrefix(args));
        ShadowTransactOpts.Opts o = Go.val(opts);
        Transaction tx = send(o, client, null, data);
        c.address = ContractUtils.generateContractAddress(o.from, BigInteger.valueOf(tx.getNonce()));
        c.deployer = Go.val(tx);
        return Go.wrap(BoundContract.class, c);
    }

    static BoundContract bind(Address address, String abi, EthereumClient client) throws Exception {
        return Go.wrap(BoundContract.class, new C(address.getBytes(), abi, client));
    }

    private C c() {
        return Go.val(self);
    }

    @Implementation protected Address getAddress() { return Go.wrap(Address.class, c().address); }
    @Implementation protected Transaction getDeployer() { return Go.wrap(Transaction.class, c().deployer); }

    /** Calls the method at the latest or pending state and writes its results into out, by their kinds. */
    @Implementation
    protected void call(CallOpts opts, Interfaces out, String method, Interfaces params) throws Exception {
        Function f = c().function(method, params);
        ShadowCallOpts.Opts o = Go.val(opts);
        CallMsg msg = Geth.newCallMsg();
        msg.setTo(getAddress());
        msg.setGas(o.gasLimit);
        msg.setData(Numeric.hexStringToByteArray(FunctionEncoder.encode(f)));
        Context ctx = Go.wrap(Context.class, o.ctx);
        byte[] ret = o.pending ? c().client.pendingCallContract(ctx, msg) : c().client.callContract(ctx, msg, -1);
        // An empty reply is decoded as it stands, so a call that expects outputs from an address
        // with no code fails here on the count of returned values, whereas go-ethereum's bound
        // contract first checks the code at the address and reports that no contract code is
        // there.
        List<Type> got = FunctionReturnDecoder.decode(Numeric.toHexString(ret), f.getOutputParameters());
        List<?> items = Go.val(out);
        if (got.size() != items.size()) {
            throw new Exception("'" + method + "' returned " + got.size() + " values for " + items.size() + " outputs");
        }
        for (int i = 0; i < got.size(); i++) {
            Value x = (Value) items.get(i);
            x.v = held(fit(x.kind, got.get(i).getTypeAsString()), got.get(i));
        }
    }

    @Implementation
    protected Transaction transact(TransactOpts opts, String method, Interfaces params) throws Exception {
        byte[] data = Numeric.hexStringToByteArray(FunctionEncoder.encode(c().function(method, params)));
        return send(Go.val(opts), c().client, c().address, data);
    }

    @Implementation
    protected Transaction transfer(TransactOpts opts) throws Exception {
        return send(Go.val(opts), c().client, c().address, null);
    }
}
